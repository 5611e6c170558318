package com.tencent.pb.voice.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One person that a voice search found: the name heard and the numbers it stands for.
 */
public class ResultContact {
    private String name;
    private final List<String> address = new ArrayList<String>();

    public ResultContact() {
    }

    public ResultContact(String name, List<String> numbers) {
        this.name = name;
        if (numbers != null) {
            address.addAll(numbers);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getAddress() {
        return address;
    }

    public void addAddress(String number) {
        if (number != null) {
            address.add(number);
        }
    }
}
