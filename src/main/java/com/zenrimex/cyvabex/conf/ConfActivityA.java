package com.zenrimex.cyvabex.conf;

/** Conference screen slot A (SessionActivity). */
public class ConfActivityA extends ConfActivity {
}
