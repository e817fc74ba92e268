// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves.
package com.baidu.location;

public class Address {
    /** the whole address on one line */
    public final String address;

    public Address(String address) {
        this.address = address;
    }
}
