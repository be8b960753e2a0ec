// Stand-in for com.lightstreamer.log.system_out.SystemOutLogProvider (Lightstreamer's System.out log provider, not on Maven Central): prints warnings and errors of the client to System.out.
package com.lightstreamer.log.system_out;

import com.lightstreamer.log.Logger;
import com.lightstreamer.log.LoggerProvider;

public class SystemOutLogProvider implements LoggerProvider {

    @Override
    public Logger getLogger(final String category) {
        return new Logger() {
            private void print(String level, String line, Throwable e) {
                System.out.println(level + " " + category + " " + line + (e == null ? "" : " " + e));
            }
            public void error(String line) { print("ERROR", line, null); }
            public void error(String line, Throwable e) { print("ERROR", line, e); }
            public void warn(String line) { print("WARN", line, null); }
            public void warn(String line, Throwable e) { print("WARN", line, e); }
            public void info(String line) { }
            public void info(String line, Throwable e) { }
            public void debug(String line) { }
            public void debug(String line, Throwable e) { }
            public void fatal(String line) { print("FATAL", line, null); }
            public void fatal(String line, Throwable e) { print("FATAL", line, e); }
            public boolean isDebugEnabled() { return false; }
            public boolean isInfoEnabled() { return false; }
            public boolean isWarnEnabled() { return true; }
            public boolean isErrorEnabled() { return true; }
            public boolean isFatalEnabled() { return true; }
        };
    }
}
