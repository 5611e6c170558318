/*
 * Builds a request from an owner uuid, member uuids and a contact target, sends it with request
 * code 205 in mode 3, and decodes the reply as a CreateResGrpRspBody, turning any decoding
 * throwable into null.
 */
package unnamed;

import java.util.List;

public class CreateResGrpCmd extends NetSceneRequest {
    public CreateResGrpReqBody request;

    public CreateResGrpCmd(int ownerUuid, List<Integer> list, ContactTarget contactTarget) {
        // With a null target the constructor does nothing at all, so request stays null and
        // neither setMode nor setRequest is called.
        if (contactTarget != null) {
            this.request = new CreateResGrpReqBody();
            CreateResGrpReqBody createResGrpReqBody = this.request;
            createResGrpReqBody.ownerUuid = ownerUuid;
            createResGrpReqBody.memberUuids = new int[list.size()];
            // The target object itself is attached only when its kind is 3, but for every kind its
            // targetType and kind are still copied into type and targetKind below.
            if (contactTarget.kind == 3) {
                createResGrpReqBody.target = contactTarget;
            }
            // Member uuids are copied in list iteration order into an array sized to the list, so
            // an empty list sends no members.
            int index = 0;
            for (Integer uuid : list) {
                createResGrpReqBody.memberUuids[index] = uuid.intValue();
                index++;
            }
            createResGrpReqBody.type = contactTarget.targetType;
            createResGrpReqBody.targetKind = contactTarget.kind;
            setMode(3);
            setRequest(205, createResGrpReqBody);
        }
    }

    @Override
    public int getType() {
        return 500;
    }

    @Override
    protected Object parseResponse(int cmdId, byte[] data) {
        try {
            return CreateResGrpRspBody.parseFrom(data);
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    protected String getCmdName() {
        return "CsCmd.Cmd_R_CSCreateResGrpReq";
    }
}
