package com.zalvivan.eventmanager.sociallibrary.twitter.bo;

import com.zalvivan.eventmanager.sociallibrary.bo.SocialPost;

import java.io.File;

/**
 * A tweet: its text and an image file, which is null when there is none.
 */
public class TwitterPost extends SocialPost {

	public String text;
	public File image;

	public TwitterPost(String text, File image, SocialType type) {
		super(type);
		this.text = text;
		this.image = image;
	}
}
