/*
 * Stand-in for the C++ runtime library (libstlport_shared) that the app loads ahead of its native
 * engines (v2engine, RecordEngine, VoiceRecorder). The stand-in engines are plain C, so it only
 * has to be there to load.
 */
int stlport_shared_standin = 1;
