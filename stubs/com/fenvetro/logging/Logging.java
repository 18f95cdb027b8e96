// Stand-in for the maker's logging library: only the members this project calls, handed on to java.util.logging.
package com.fenvetro.logging;

import java.util.logging.Logger;

public class Logging {

    private final Logger logger;

    private Logging(Logger logger) {
        this.logger = logger;
    }

    public static Logging getLogging(Class<?> c) {
        return new Logging(Logger.getLogger(c.getName()));
    }

    public void error(String message) {
        logger.severe(message);
    }
}
