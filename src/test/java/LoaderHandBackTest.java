/*
 * Runs Mtesting10 from target/classes in a child JVM opened from loader page 1 and expects it to
 * start EnLoader with the same six property values and then exit with 0.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

// Opened from a loader page other than 4 or 7, the activity hands back to the loader at once.
public class LoaderHandBackTest {

  @Test
  public void otherPagesHandBackToTheLoader() throws Exception {
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    Process child = new ProcessBuilder(java, "-cp", "target/classes", "-Dlvl=2", "-Dcase=5",
        "-Dpage=6", "-Dchoice=8", "-DfromwhereLoader=1", "-Dusr=3", "Mtesting10")
        .redirectErrorStream(true).start();
    // Reading all output waits until every process on the pipe ends; the loader, started with
    // inheritIO, shares it, so its line arrives too.
    String out = new String(child.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertTrue(child.waitFor(30, TimeUnit.SECONDS));
    assertEquals(0, child.exitValue());
    // EnLoader prints its six properties, so equal values show each was handed on unchanged.
    assertEquals("EnLoader stand-in: lvl=2 case=5 page=6 choice=8 fromwhereLoader=1 usr=3",
        out.trim());
  }
}
