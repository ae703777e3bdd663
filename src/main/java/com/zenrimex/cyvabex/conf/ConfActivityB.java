package com.zenrimex.cyvabex.conf;

/** Conference screen slot B (SessionActivity). */
public class ConfActivityB extends ConfActivity {
}
