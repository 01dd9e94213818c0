/*
 * Wraps a set of game calls so that each first runs the compiled direct call and, only when that
 * call fails to link with NoSuchMethodError or NoClassDefFoundError, repeats it through reflection
 * using a readable method name. The public methods are independent and share no state. Most of
 * them hand their fallback to two private helpers that look up a public no-argument method on the
 * target's runtime class. Each fallback swallows reflective failures and returns a fixed default,
 * or, in damageItem, does nothing, so callers must tolerate these defaults.
 */
package com.galravo.util;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_6862;

/**
 * Calls game methods directly and, when the mapped method is missing at runtime,
 * falls back to looking the method up by name via reflection.
 *
 * <p>breakBlock probes (class_2338, boolean, class_1297) first, then (class_2338, boolean).
 */
public final class CrossVersionHelper {

    /**
     * Private and empty so the class is used only through its static methods.
     */
    private CrossVersionHelper() {}

    public static boolean isCreative(class_1657 player) {
        try { return player.method_7337(); }
        catch (NoSuchMethodError | NoClassDefFoundError e) {
            // If the fallback also fails, this returns false, so an unresolvable mode reads as
            // non-creative.
            return invokeBoolean(player, "isCreative", false);
        }
    }

    public static boolean isSneaking(class_1657 player) {
        try { return player.method_5715(); }
        catch (NoSuchMethodError | NoClassDefFoundError e) {
            return invokeBoolean(player, "isSneaking", false);
        }
    }

    public static class_1799 getMainHandStack(class_1657 player) {
        try { return player.method_6047(); }
        catch (NoSuchMethodError | NoClassDefFoundError e) {
            // On failure this returns class_1799.field_8037 instead of null. The cast happens
            // here, outside the helper's catch, so a result of another type would throw
            // ClassCastException to the caller.
            return (class_1799) invokeNoArgs(player, "getMainHandStack", class_1799.field_8037);
        }
    }

    public static class_1937 getWorld(class_1297 entity) {
        try { return entity.method_37908(); }
        catch (NoSuchMethodError | NoClassDefFoundError e) {
            // This fallback can return null, so callers must check the result before passing it
            // on.
            return (class_1937) invokeNoArgs(entity, "getWorld", null);
        }
    }

    public static boolean isClient(class_1937 world) {
        try { return world.method_8608(); }
        catch (NoSuchMethodError | NoClassDefFoundError e) {
            // If the fallback fails, this defaults to true, treating an unknown side as
            // client-side.
            return invokeBoolean(world, "isClient", true);
        }
    }

    public static class_2680 getBlockState(class_1937 world, class_2338 pos) {
        try { return world.method_8320(pos); }
        catch (NoSuchMethodError | NoClassDefFoundError e) {
            try {
                // The lookup runs on class_1937 itself, not on the runtime class, and getMethod
                // needs the parameter type class_2338 to match exactly.
                java.lang.reflect.Method m = class_1937.class.getMethod("getBlockState", class_2338.class);
                return (class_2680) m.invoke(world, pos);
            } catch (Exception ex) { return null; }
        }
    }

    public static boolean isIn(class_2680 state, class_6862<class_2248> tag) {
        try { return state.method_26164(tag); }
        catch (NoSuchMethodError | NoClassDefFoundError e) {
            try {
                java.lang.reflect.Method m = class_2680.class.getMethod("isIn", class_6862.class);
                // A null result fails unboxing inside this try, so it is reported as false, the
                // same as lookup and invocation errors.
                return (Boolean) m.invoke(state, tag);
            } catch (Exception ex) { return false; }
        }
    }

    public static boolean breakBlock(class_3218 world, class_2338 pos, boolean dropItems, class_1297 entity) {
        try {
            return world.method_8651(pos, dropItems, entity);
        } catch (NoSuchMethodError | NoClassDefFoundError e) {
            try {
                java.lang.reflect.Method m3 = class_3218.class.getMethod("breakBlock",
                        class_2338.class, boolean.class, class_1297.class);
                return (Boolean) m3.invoke(world, pos, dropItems, entity);
            } catch (Exception ex3) {
                try {
                    java.lang.reflect.Method m2 = class_3218.class.getMethod("breakBlock",
                            class_2338.class, boolean.class);
                    // This two-argument form drops the entity. It also runs when the
                    // three-argument method was found but its call threw, because any Exception
                    // from that attempt lands here.
                    return (Boolean) m2.invoke(world, pos, dropItems);
                } catch (Exception ex2) {
                    return false;
                }
            }
        }
    }

    public static boolean isEmpty(class_1799 stack) {
        try { return stack.method_7960(); }
        catch (NoSuchMethodError | NoClassDefFoundError e) {
            // If the fallback fails, this defaults to true, so an unreadable stack is treated as
            // empty.
            return invokeBoolean(stack, "isEmpty", true);
        }
    }

    public static class_1792 getItem(class_1799 stack) {
        try { return stack.method_7909(); }
        catch (NoSuchMethodError | NoClassDefFoundError e) {
            return (class_1792) invokeNoArgs(stack, "getItem", null);
        }
    }

    /**
     * There is no direct call here: two damage signatures are tried by reflection in order, and
     * the method returns after the first that succeeds. If neither resolves or both throw, nothing
     * is reported.
     */
    public static void damageItem(class_1799 stack, int amount, class_1937 world, class_1309 entity) {
        try {
            // Try ServerWorld/ServerPlayerEntity/Consumer signature
            java.lang.reflect.Method m = class_1799.class.getMethod("damage",
                    int.class, class_3218.class,
                    class_3222.class,
                    java.util.function.Consumer.class);
            // invoke checks argument types at runtime, so a world or entity that is not a
            // class_3218 or class_3222 throws IllegalArgumentException, which sends control to the
            // second signature. The consumer passed in ignores its argument.
            m.invoke(stack, amount, world, entity, (java.util.function.Consumer<Object>) p -> {});
            return;
        } catch (Exception e) {}
        try {
            // Try World/LivingEntity/Consumer signature
            java.lang.reflect.Method m = class_1799.class.getMethod("damage",
                    int.class, net.minecraft.class_1937.class,
                    class_1309.class,
                    java.util.function.Consumer.class);
            m.invoke(stack, amount, world, entity, (java.util.function.Consumer<Object>) p -> {});
            return;
        } catch (Exception e) {}
    }

    // --- internals ---

    private static boolean invokeBoolean(Object target, String methodName, boolean defaultValue) {
        try {
            // getMethod finds only public methods, including inherited ones, so the name must
            // match exactly and the method must take no parameters.
            java.lang.reflect.Method m = target.getClass().getMethod(methodName);
            return (Boolean) m.invoke(target);
        } catch (Exception e) {
            // Every failure ends here with defaultValue: a missing method, a non-Boolean or null
            // return, or an exception thrown by the invoked method.
            return defaultValue;
        }
    }

    private static Object invokeNoArgs(Object target, String methodName, Object defaultValue) {
        try {
            java.lang.reflect.Method m = target.getClass().getMethod(methodName);
            // The result is returned uncast, so the caller's cast decides whether its type is
            // acceptable.
            return m.invoke(target);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
