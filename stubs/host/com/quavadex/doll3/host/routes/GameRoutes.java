// The backend stand-in's paths for the game area (see Backend.java).
package com.quavadex.doll3.host.routes;

import com.quavadex.doll3.host.Backend;

public final class GameRoutes {
    private GameRoutes() {
    }

    public static void register(Backend backend) {
    }
}
