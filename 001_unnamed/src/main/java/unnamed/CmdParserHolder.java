/*
 * Holds one shared CmdParser in a public static field, created at class load.
 */
package unnamed;

import com.tencent.pb.msg.util.CmdParser;

public class CmdParserHolder { 
   public static CmdParser cmdParser = new CmdParser();
}
