// Stand-in for RongCloud IMLib's @MessageTag (io.rong.imlib): a message body's object name and storage flag.
// flag bit 1 = stored in the conversation, bit 2 = counted as unread (3 = both), 16 = status message (neither,
// and not kept for a user who is offline), 0 = command (not stored, but kept for an offline user).
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    String value();

    int flag() default 3;
}
