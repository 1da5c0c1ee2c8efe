// Stand-in for Tencent GDT action reporting com.qq.gdt.action.GDTAction: actions are not reported.
package com.qq.gdt.action;

import org.json.JSONObject;

public class GDTAction {
    public static void logAction(String actionType) {
    }

    public static void logAction(String actionType, JSONObject actionParam) {
    }
}
