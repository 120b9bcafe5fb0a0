package app.virtualkey;

import org.joda.time.DateTime;

/**
 * Holds the server's parameters for creating a virtual key. It has getters only, so fields are
 * filled from outside, for example by deserialization. Any of them may be null, since the boxed
 * types carry no defaults.
 */
public class CreateVirtualKeyRequest {

    /**
     * The virtual key identifier.
     */
    private String id;

    /**
     * The shared device identifier.
     */
    private String sharedDeviceId;

    /**
     * The validity start date.
     */
    private DateTime validityStartDate;

    /**
     * The validity end date.
     */
    private DateTime validityEndDate;

    /**
     * The maximum number of actions that can be done with this virtual key.
     */
    private Long accessDeviceNumberOfActionsAllowed;

    /**
     * The authorized actions for the virtual key.
     */
    private String accessDeviceActionsAllowed;

    /**
     * Indicates if the access device public key is online.
     */
    private Boolean flagAccessDevicePublicKeyOnline;

    /**
     * Whether the CSM can freeze the security counter.
     */
    private Boolean csmFreezeSecurityCounterFlag;

    /**
     * Whether the CSM can increment the security counter.
     */
    private Boolean csmIncrementSecurityCounterFlag;

    /**
     * The Client’s data of the CSM.
     */
    private String csmClientData;

    /**
     * The Client’s security data of the CSM.
     */
    private String csmClientSecurityData;

    /**
     * Client’s security code of the CSM.
     */
    private String csmClientSecurityCode;

    public String getAccessDeviceActionsAllowed() {
        return accessDeviceActionsAllowed;
    }

    /**
     * The getter's name is shorter than the field it returns, accessDeviceNumberOfActionsAllowed.
     */
    public Long getNumberOfActionsAllowed() {
        return accessDeviceNumberOfActionsAllowed;
    }

    /**
     * Returns the boxed Boolean. It can be null, so unboxing it directly may throw.
     */
    public Boolean getFlagAccessDevicePublicKeyOnline() {
        return flagAccessDevicePublicKeyOnline;
    }

    public String getId() {
        return id;
    }

    public String getSharedDeviceId() {
        return sharedDeviceId;
    }

    public DateTime getValidityEndDate() {
        return validityEndDate;
    }

    public DateTime getValidityStartDate() {
        return validityStartDate;
    }


    /**
     * Prints every field on its own line, including the three CSM client data, security data and
     * code strings. The output carries all of these values, so it matters where it is logged.
     */
    @Override
    public String toString() {
        return "CreateVirtualKeyRequest{" + '\n' +
                "\tid='" + id + '\'' + ',' + '\n' +
                "\tsharedDeviceId='" + sharedDeviceId + '\'' + ',' + '\n' +
                "\tvalidityStartDate=" + validityStartDate + ',' + '\n' +
                "\tvalidityEndDate=" + validityEndDate + ',' + '\n' +
                "\taccessDeviceNumberOfActionsAllowed=" + accessDeviceNumberOfActionsAllowed + ',' + '\n' +
                "\taccessDeviceActionsAllowed='" + accessDeviceActionsAllowed + '\'' + ',' + '\n' +
                "\tflagAccessDevicePublicKeyOnline=" + flagAccessDevicePublicKeyOnline + ',' + '\n' +
                "\tcsmFreezeSecurityCounterFlag=" + csmFreezeSecurityCounterFlag + ',' + '\n' +
                "\tcsmIncrementSecurityCounterFlag=" + csmIncrementSecurityCounterFlag + ',' + '\n' +
                "\tcsmClientData='" + csmClientData + '\'' + ',' + '\n' +
                "\tcsmClientSecurityData='" + csmClientSecurityData + '\'' + ',' + '\n' +
                "\tcsmClientSecurityCode='" + csmClientSecurityCode + '\'' + ',' + '\n' +
                '}';
    }

}
