package ZFrame_InitRule;

import zdg.zframe.engine_interface_rule.Engine_Init_Rule;

/** An init plug-in found by the engine's scan of ZFrame_InitRule; it records that start() ran. */
public class S_StartRecorder extends Engine_Init_Rule {

    /**
     * Static so tests can read it without the instance the engine created.
     */
    public static boolean Started = false;

    @Override
    public void start() {
        Started = true;
    }
}
