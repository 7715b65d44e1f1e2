/*
 * Runs two sh commands through ShellHolder, one to standard output and one redirected to standard
 * error, checks each stream is captured, and fails on the timeout if reading never ends.
 */
package app.android.gamestoreru.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ShellHolderTest {

    @Test(timeout = 20000)
    public void commandsRunAndTheirOutputIsReadToTheEnd() {
        ShellHolder.CommandResult result = new ShellHolder().shShell.exec(new String[] {"echo one", "echo two >&2"}, true);
        assertEquals("one", result.output);
        assertEquals("two", result.errorOutput);
    }
}
