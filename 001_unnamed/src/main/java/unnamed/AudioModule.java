/*
 * Contract for a pluggable audio module: host injection, version, recorder access and a debug
 * dump.
 */
package unnamed;

import java.io.Writer;

public interface AudioModule
{
    public void setHost(AudioHost host);

    public int getVersion();

    public AudioRecorder getRecorder();

    public void dump(Writer writer, boolean verbose);

}
