/*
 * Common contract: each stat item turns itself into a ServiceLevelBean.Builder, which several
 * implementations return as null.
 */
package app.stats;

public interface StatItem {
    cn.zenrevik.base.log.sevicelevel.bean.ServiceLevelBean.Builder toLogBean();
}
