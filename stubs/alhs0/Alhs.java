// Stand-in for the packer's runtime (alhs0.Alhs): the packed build registers each class's native
// methods from its protected library here. Nothing is packed in this build; the classes' former
// natives have Java bodies, so there is nothing to register.
package alhs0;

public final class Alhs {

    private Alhs() {
    }

    public static void registerNativesForClass(int index, Class<?> cls) {
    }
}
