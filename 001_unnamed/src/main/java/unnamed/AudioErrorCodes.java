/*
 * Exposes static record-check fields of VoipAdapterUtil through the numbered getters of
 * AudioErrorCodes2. Each getter reads its field on every call, so nothing is cached and a changed
 * field shows up on the next read. Getters 1 to 3 return the valid-record start time, scale and
 * end time. The higher numbers return counts and scales for PCM length, input distortion, the
 * audio buffer and the record-permission checks.
 */
package unnamed;

class AudioErrorCodes implements AudioErrorCodes2 {

    final AudioAdapterImpl owner;

    AudioErrorCodes(AudioAdapterImpl owner) {
        this.owner = owner;
    }

    @Override
    public int getStateCode1() {
        return VoipAdapterUtil.checkRecordValidStartTime;
    }

    @Override
    public int getStateCode2() {
        return VoipAdapterUtil.checkRecordValidScale;
    }

    @Override
    public int getStateCode3() {
        return VoipAdapterUtil.checkRecordValidEndTime;
    }

    @Override
    public int getStateCode4() {
        return VoipAdapterUtil.checkRecordValidCount;
    }

    @Override
    public int getStateCode5() {
        return VoipAdapterUtil.checkPcmLenCount;
    }

    @Override
    public int getStateCode6() {
        return VoipAdapterUtil.checkInputDistortionScale;
    }

    @Override
    public int getStateCode7() {
        return VoipAdapterUtil.checkInputDistortionCount;
    }

    @Override
    public int getStateCode8() {
        return VoipAdapterUtil.checkAudioBufferScale;
    }

    @Override
    public int getStateCode9() {
        return VoipAdapterUtil.checkRecordAuthPcmLenCount;
    }

    @Override
    public int getStateCode10() {
        return VoipAdapterUtil.checkRecordAuthRecordValidCount;
    }
}
