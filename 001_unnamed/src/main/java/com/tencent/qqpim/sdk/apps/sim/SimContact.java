/*
 * Holds one SIM contact's name and phone number, both null until set; SimUtils fills it and reads
 * it back.
 */
package com.tencent.qqpim.sdk.apps.sim;

public class SimContact
{

    public SimContact()
    {
        name = null;
        number = null;
    }

    public String getNumber()
    {
        return number;
    }

    public String getName()
    {
        return name;
    }

    public void setNumber(String number)
    {
        this.number = number;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    private String name;
    private String number;
}
