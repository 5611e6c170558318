package unnamed;

import com.tencent.pb.voice.model.RecognizeControl;

/**
 * The steps of one recognition sequence of RecognizeControl: START from IDLE; MIDDLE (audio) while
 * STARTED; END from STARTED; GET_RESULT (what is recognized so far) while STARTED or ENDED; ERROR
 * from anywhere back to IDLE. A new sequence needs resetStatus (RecognizeControl.init) once ENDED.
 */
public class RecognizeStateMachine {
    final RecognizeControl control;
    private RecognizeControl.STATUS status = RecognizeControl.STATUS.IDLE;

    public RecognizeStateMachine(RecognizeControl control) {
        this.control = control;
    }

    public static boolean checkAction(RecognizeStateMachine machine, RecognizeControl.ACTION action) {
        switch (action) {
            case START:
                return machine.status == RecognizeControl.STATUS.IDLE;
            case MIDDLE:
            case END:
                return machine.status == RecognizeControl.STATUS.STARTED;
            case GET_RESULT:
                return machine.status != RecognizeControl.STATUS.IDLE;
            default:
                return true;
        }
    }

    public static void moveStatus(RecognizeStateMachine machine, RecognizeControl.ACTION action) {
        switch (action) {
            case START:
                machine.status = RecognizeControl.STATUS.STARTED;
                break;
            case END:
                machine.status = RecognizeControl.STATUS.ENDED;
                break;
            case ERROR:
                machine.status = RecognizeControl.STATUS.IDLE;
                break;
            default:
                break;
        }
    }

    public static void resetStatus(RecognizeStateMachine machine) {
        machine.status = RecognizeControl.STATUS.IDLE;
    }

    public RecognizeControl.STATUS getStatus() {
        return status;
    }
}
