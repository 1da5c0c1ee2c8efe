// Stand-in for RongCloud IMKit 2.x io.rong.imkit.emoticon.AndroidEmoji: emoji are drawn by the system
// font here, so the text is returned as it is.
package io.rong.imkit.emoticon;

public class AndroidEmoji {
    public static CharSequence ensure(String input) {
        return input;
    }
}
