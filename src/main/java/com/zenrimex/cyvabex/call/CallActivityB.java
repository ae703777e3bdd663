package com.zenrimex.cyvabex.call;

/** Call screen slot B (SessionActivity). */
public class CallActivityB extends CallActivity {
}
