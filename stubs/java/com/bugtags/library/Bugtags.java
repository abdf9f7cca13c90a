// Stand-in for the Bugtags SDK (not served): keeps how bug reports are to be invoked.
package com.bugtags.library;

public class Bugtags {
    private static volatile int invocationEvent;

    public static void setInvocationEvent(int event) {
        invocationEvent = event;
    }

    /** For tests: the last invocation event set (0 none, 1 shown). */
    public static int getInvocationEvent() {
        return invocationEvent;
    }
}
