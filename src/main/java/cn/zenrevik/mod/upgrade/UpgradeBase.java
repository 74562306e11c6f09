package cn.zenrevik.mod.upgrade;

/** Base of the upgrade work. */
public class UpgradeBase {
}
