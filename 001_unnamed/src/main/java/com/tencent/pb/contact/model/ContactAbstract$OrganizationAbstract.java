package com.tencent.pb.contact.model;

import java.io.Serializable;

/**
 * Element type of the organizations list, which is parcelled by serialization; keep
 * serialVersionUID unchanged.
 */
public class ContactAbstract$OrganizationAbstract implements Serializable
{
    private static final long serialVersionUID = -3577417381856315517L;

    public String company;
    public String title;
}
