package com.example.nj_office;

/** Written by hand (no Gradle here): the build flavour whose login and cookies this code carries. */
public final class BuildConfig {
    public static final String FLAVOR = "amxpdesk";
}
