/*
 * Gives each test class one sketch in s, closed after its tests.
 */
import org.junit.jupiter.api.AfterAll;

/** Each test class runs its own sketch, started in its @BeforeAll and closed after its tests. */
abstract class SketchTest {
  static Sketches s;

  @AfterAll
  static void close() {
    s.close();
  }
}
