package com.tencent.qqphonebook.commands.ri;

import com.tencent.qqphonebook.component.root.QQPbPreferredActivitySettingManager;

import java.util.ArrayList;

/**
 * The root helper's command (run as root through app_process, see RootInjectorEngine): makes this
 * app's activities the preferred ones. Arguments are option pairs, e.g. "-b <activity class>";
 * the options are those of QQPbPreferredActivitySettingManager.setOptions. Exits with 0 when done.
 */
public class Ri {

    /** One option of the command line: its flag ("-a") and its value. */
    public static class OptionStruct {
        public String mOption;
        public String mOptionData;

        public OptionStruct(String option, String optionData) {
            mOption = option;
            mOptionData = optionData;
        }
    }

    /** Pairs each "-x" flag with the argument after it; a flag without a value gets null. */
    public static ArrayList<OptionStruct> parseOptions(String[] args) {
        ArrayList<OptionStruct> options = new ArrayList<OptionStruct>();
        for (int i = 0; i < args.length; i++) {
            if (!args[i].startsWith("-")) {
                continue;
            }
            String option = args[i];
            String data = null;
            if (i + 1 < args.length && !args[i + 1].startsWith("-")) {
                data = args[++i];
            }
            options.add(new OptionStruct(option, data));
        }
        return options;
    }

    public static void main(String[] args) {
        int code = 1;
        try {
            QQPbPreferredActivitySettingManager manager = new QQPbPreferredActivitySettingManager();
            manager.setOptions(parseOptions(args));
            code = manager.startSetAll() ? 0 : 1;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        System.exit(code);
    }
}
