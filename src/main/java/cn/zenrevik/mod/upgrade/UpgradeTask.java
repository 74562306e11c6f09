/*
 * Empty subclass whose behavior comes entirely from UpgradeBase.
 */
package cn.zenrevik.mod.upgrade;

public class UpgradeTask extends UpgradeBase {
}
