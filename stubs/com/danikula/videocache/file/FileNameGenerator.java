package com.danikula.videocache.file;

/** Stand-in for AndroidVideoCache's file namer (com.danikula:videocache, not served): the name of a URL's file in the cache directory. */
public interface FileNameGenerator {

    String generate(String url);
}
