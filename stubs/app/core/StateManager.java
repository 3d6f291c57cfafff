// Stand-in for the measurement SDK's state manager (private outside code, not served): keeps what it is given.
package app.core;

public class StateManager {
    public ServiceHost host;
    public StateSnapshot state;
    public long time;
    public int priority;

    public void applyState(StateSnapshot s) {
        state = s;
    }

    public void recordTime(long time, boolean b) {
        this.time = time;
    }

    public static void updateState(StateManager m, StateSnapshot s, int priority, long delay, boolean b1, boolean b2) {
        m.state = s;
        m.priority = priority;
    }

    public static void compareStates(StateManager m, StateSnapshot now, StateSnapshot before) {
    }
}
