// The backend stand-in's paths for the home area (see Backend.java).
package com.quavadex.doll3.host.routes;

import com.quavadex.doll3.host.Backend;

public final class HomeRoutes {
    private HomeRoutes() {
    }

    public static void register(Backend backend) {
    }
}
