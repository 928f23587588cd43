package com.zalvivan.eventmanager.sociallibrary.facebook.bo;

import com.zalvivan.eventmanager.sociallibrary.bo.SocialPost;

/**
 * The fields of a Facebook feed post: name, caption, description, picture URL and link.
 */
public class FacebookPost extends SocialPost {

	public String name;
	public String caption;
	public String description;
	public String picture;
	public String link;

	public FacebookPost(String name, String caption, String description, String picture, SocialType type, String link) {
		super(type);
		this.name = name;
		this.caption = caption;
		this.description = description;
		this.picture = picture;
		this.link = link;
	}
}
