package com.zalvivan.eventmanager.supportlibrary.bo;

/**
 * The banner shown under a screen when the server says the app has one.
 */
public class AdBanner {
}
