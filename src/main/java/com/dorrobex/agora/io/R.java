package com.dorrobex.agora.io;

/**
 * Wrapper class for interaction with resources
 */
public final class R {
    private R() {
    }
    public static final class string {
        public static final int app_name = 2131558402;
        private string() {
        }
    }
}
