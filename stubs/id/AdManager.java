// Stand-in for the older ads SDK's manager that AppOpenManagerOld holds (its type only).
package id;

public final class AdManager {
}
