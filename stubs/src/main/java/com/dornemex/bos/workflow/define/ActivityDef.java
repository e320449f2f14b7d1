// Stand-in for the host class com.dornemex.bos.workflow.define.ActivityDef.
package com.dornemex.bos.workflow.define;

/** A step of a process definition: its name, type and the steps before it. */
public class ActivityDef {
    private final String name;
    private final ActivityType type;
    private final ActivityCollection previous = new ActivityCollection();

    public ActivityDef(String name, ActivityType type, ActivityDef previous) {
        this.name = name;
        this.type = type;
        if (previous != null) {
            this.previous.add(previous);
        }
    }

    public String getName() {
        return name;
    }

    public ActivityType getType() {
        return type;
    }

    public ActivityCollection getPreviousActivities() {
        return previous;
    }
}
