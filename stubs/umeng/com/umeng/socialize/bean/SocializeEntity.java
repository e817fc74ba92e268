// Stand-in for Umeng social share (com.umeng.socialize), which no registry serves.
package com.umeng.socialize.bean;

/** what a share was about: the descriptor the service was made for */
public class SocializeEntity {
    public final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}
