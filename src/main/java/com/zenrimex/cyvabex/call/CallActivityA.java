package com.zenrimex.cyvabex.call;

/** Call screen slot A (SessionActivity). */
public class CallActivityA extends CallActivity {
}
