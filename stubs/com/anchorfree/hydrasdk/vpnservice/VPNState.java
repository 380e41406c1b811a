// Stand-in for the VPN SDK's connection states (stubs/: a VPN service can't be had here).
package com.anchorfree.hydrasdk.vpnservice;

public enum VPNState {
    IDLE, CONNECTING_VPN, CONNECTING_CREDENTIALS, CONNECTING_PERMISSIONS, CONNECTED, PAUSED
}
