// Stand-in for the host class com.dornemex.eas.basedata.person.Genders.
package com.dornemex.eas.basedata.person;

/** A person's gender, T_BD_Person.FGender. */
public enum Genders {
    Male(1), Female(2);

    private final int value;

    Genders(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static Genders getEnum(int value) {
        for (Genders g : values()) {
            if (g.value == value) {
                return g;
            }
        }
        return null;
    }
}
