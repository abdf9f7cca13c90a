// The backend stand-in's paths for the login area (see Backend.java).
package com.quavadex.doll3.host.routes;

import com.quavadex.doll3.host.Backend;

public final class LoginRoutes {
    private LoginRoutes() {
    }

    public static void register(Backend backend) {
    }
}
