package com.danikula.videocache.file;

/** The name of a URL's file in the cache directory. */
public interface FileNameGenerator {

    String generate(String url);
}
