/*
 * Stand-in for the Xiaomi push SDK (vendor push service; can't be had): the result of a command
 * sent to the push service (for example "register", whose first argument is the registration id).
 */
package com.xiaomi.mipush.sdk;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class MiPushCommandMessage {
    private final String command;
    private final List<String> arguments;
    private final long resultCode;
    private final String reason;

    public MiPushCommandMessage(String command, List<String> arguments, long resultCode, String reason) {
        this.command = command;
        this.arguments = arguments;
        this.resultCode = resultCode;
        this.reason = reason;
    }

    static MiPushCommandMessage fromBundle(Bundle extras) {
        ArrayList<String> args = extras.getStringArrayList("command_arguments");
        return new MiPushCommandMessage(extras.getString("command"), args,
                extras.getLong("result_code", -1L), extras.getString("reason"));
    }

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return arguments;
    }

    public long getResultCode() {
        return resultCode;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return "MiPushCommandMessage{command=" + command + ", args=" + arguments + ", result=" + resultCode
                + ", reason=" + reason + "}";
    }
}
