// Stand-in for Hyphenate chat's EMOptions: the app sets no options, so it holds none.
package com.hyphenate.chat;

public class EMOptions {
}
