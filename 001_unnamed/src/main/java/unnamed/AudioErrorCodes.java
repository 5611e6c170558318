package unnamed;

class AudioErrorCodes implements AudioErrorCodes2 {

    final AudioAdapterImpl owner;

    AudioErrorCodes(AudioAdapterImpl owner) {
        this.owner = owner;
    }

    @Override
    public int getStateCode1() {
        return VoipAdapterUtil.recordValidStartTime;
    }

    @Override
    public int getStateCode2() {
        return VoipAdapterUtil.recordValidScale;
    }

    @Override
    public int getStateCode3() {
        return VoipAdapterUtil.recordValidEndTime;
    }

    @Override
    public int getStateCode4() {
        return VoipAdapterUtil.recordValidCount;
    }

    @Override
    public int getStateCode5() {
        return VoipAdapterUtil.pcmLenCount;
    }

    @Override
    public int getStateCode6() {
        return VoipAdapterUtil.inputDistortionScale;
    }

    @Override
    public int getStateCode7() {
        return VoipAdapterUtil.inputDistortionCount;
    }

    @Override
    public int getStateCode8() {
        return VoipAdapterUtil.audioBufferScale;
    }

    @Override
    public int getStateCode9() {
        return VoipAdapterUtil.recordAuthPcmLenCount;
    }

    @Override
    public int getStateCode10() {
        return VoipAdapterUtil.recordAuthRecordValidCount;
    }
}
