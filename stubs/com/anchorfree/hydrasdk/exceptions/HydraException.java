// Stand-in for the VPN SDK's error (stubs/: a VPN service and its servers can't be had here).
package com.anchorfree.hydrasdk.exceptions;

public class HydraException extends Exception {
    public HydraException(String message) {
        super(message);
    }
}
