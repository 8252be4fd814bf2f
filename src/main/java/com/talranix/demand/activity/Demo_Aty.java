/*
 * Exercises the SqliteMapping entity API against DBTestEntity and reports each outcome through
 * logi. onCreate logs a marker and calls test1, which runs a fixed chain of table and record calls
 * inside a SqliteMapping.SqlOperation handed to SqliteMapping.run. test2 and test3 are shorter
 * variants built the same way: one upsert or update by ID, followed by a dump of all rows. Each
 * variant creates a fresh DBTestEntity, and that entity's own getSqliteMapping() object carries
 * out every database call.
 */
package com.talranix.demand.activity;

import android.os.Bundle;

import com.talranix.demand.base.BaseActivity;

import java.util.List;

import sqlite.SqliteMapping;

import utils.DateUtil;

public class Demo_Aty extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logi("---------test1--------------");
        // test1 runs its whole chain during onCreate, so its log lines appear when the activity is
        // first created.
        test1();
    }

    public void test1() {
        // The database work is wrapped in a SqlOperation callback and passed to SqliteMapping.run
        // rather than executed inline.
        SqliteMapping.run(new SqliteMapping.SqlOperation() {
            @Override
            public void run() {
                DBTestEntity entity = new DBTestEntity();
                //任何创建表操作前双保险
                entity.getSqliteMapping().dropTable();
                // The table label in every log message is the entity's simple class name,
                // DBTestEntity.
                String table = entity.getClass().getSimpleName();

                // A false result from existTable() only logs a missing-table message; the chain
                // goes on either way.
                if (!entity.getSqliteMapping().existTable()) {
                    logi("没有" + table + "表");
                }

                //1.创建表
                if (entity.getSqliteMapping().createTable().size() != 0) {
                    // Reached only when createTable() returned a non-empty collection; each later
                    // step is nested inside the previous step's success branch, so the first call
                    // that fails ends the chain without any further log line.
                    logi("创建" + table + "表成功");
                    //2.删除表
                    if (entity.getSqliteMapping().dropTable()) {
                        // Step 2 runs straight after creation, so the insert below starts from
                        // whatever state dropTable() left; the log after a successful insert
                        // states that the insert created the table itself.
                        logi("删除" + table + "表成功");
                        //3.插入一条记录
                        entity.setName("tester");
                        entity.setSex("G");
                        entity.setPhone("10000000000");
                        entity.setAge(30);
                        entity.setBirthday(DateUtil.getCurrentDateString());
                        entity.setPrice(23.3f);
                        // The lowercase l makes 120201001 a long literal.
                        entity.setTimeSpace(120201001l);
                        if (entity.getSqliteMapping().insert()) {
                            logi("插入记录，自动创建" + table + "表成功");
                            //4.查询记录
                            entity.getSqliteMapping().selectByID();
                            // The result of selectByID() is not used; this line reads the entity's
                            // getters after that call.
                            logi("查询成功：id=" + entity.getEntityID() + ",name=" + entity.getName() + ",sex=" + entity.getSex() + ",phone=" + entity.getPhone() + ",age=" + entity.getAge() + ",birthday=" + entity.getBirthday() + ",price=" + entity.getPrice() + ",timeSpace=" + entity.getTimeSpace() + ",gps:" + entity.getGps() + ",read=" + entity.isRead());
                            //5.更新记录
                            entity.setAge(25);
                            // Only age changes before updateByID(); every other field keeps its
                            // step 3 value.
                            if (entity.getSqliteMapping().updateByID()) {
                                logi("更新成功：id=" + entity.getEntityID() + ",name=" + entity.getName() + ",sex=" + entity.getSex() + ",phone=" + entity.getPhone() + ",age=" + entity.getAge() + ",birthday=" + entity.getBirthday() + ",price=" + entity.getPrice() + ",timeSpace=" + entity.getTimeSpace() + ",gps:" + entity.getGps() + ",read=" + entity.isRead());
                                //6.更新或插入记录
                                entity.setEntityID("");
                                // After the entity id is cleared to an empty string, every field
                                // except timeSpace gets a new value, and gps and read are set for
                                // the first time.
                                entity.setName("papa");
                                entity.setSex("M");
                                entity.setPhone("2222222");
                                entity.setAge(1);
                                entity.setBirthday("1999-06-30");
                                entity.setPrice(9.9f);
                                entity.setGps(76.6545454);
                                entity.setRead(true);
                                // updateOrInsert gets the raw condition "_id=0"; the log that
                                // follows labels the outcome as an insert and reads the id from
                                // getSqliteMapping().getID() rather than getEntityID().
                                if (entity.getSqliteMapping().updateOrInsert("_id=0")) {
                                    logi("更新插入(插入)：id=" + entity.getSqliteMapping().getID() + ",name=" + entity.getName() + ",sex=" + entity.getSex() + ",phone=" + entity.getPhone() + ",age=" + entity.getAge() + ",birthday=" + entity.getBirthday() + ",price=" + entity.getPrice() + ",timeSpace=" + entity.getTimeSpace() + ",gps:" + entity.getGps() + ",read=" + entity.isRead());

                                    //7.输出所有记录
                                    List<DBTestEntity> entities = SqliteMapping.createEntityList(DBTestEntity.class);
                                    // Each element returned by createEntityList is logged with the
                                    // id taken from its own getSqliteMapping().getID().
                                    logi("------开始输出所有记录--------");
                                    for (DBTestEntity e : entities) {
                                        logi("输出所有记录：id=" + e.getSqliteMapping().getID() + ",name=" + e.getName() + ",sex=" + e.getSex() + ",phone=" + e.getPhone() + ",age=" + e.getAge() + ",birthday=" + e.getBirthday() + ",price=" + e.getPrice() + ",timeSpace=" + e.getTimeSpace() + ",gps:" + e.getGps() + ",read=" + e.isRead());
                                    }
                                    logi("------结束输出所有记录--------");
                                    //8.删除某条记录
                                    String id = entity.getSqliteMapping().getID();
                                    // The id is captured before delete() so the log can still name
                                    // the targeted record after the call.
                                    if (entity.getSqliteMapping().delete()) {
                                        logi("成功删除：id=" + id + "的记录");
                                        //9.删除表
                                        if (entity.getSqliteMapping().dropTable()) {
                                            // Reached only when delete() succeeded; this final
                                            // dropTable() ends the run the same way it began.
                                            logi("成功删除" + table + "表");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        });


    }

    /**
     * Logs whether the table exists, fills an entity without setting its id, and calls
     * updateOrInsertByID(); only on success does it select by ID and log every row.
     */
    private void test2() {
        SqliteMapping.run(new SqliteMapping.SqlOperation() {
            @Override
            public void run() {
                DBTestEntity entity = new DBTestEntity();
                String table = entity.getClass().getSimpleName();
                if (!entity.getSqliteMapping().existTable()) {
                    logi(table + "表不存在");
                } else {
                    logi(table + "表存在");
                }
                entity.setName("tester");
                entity.setSex("G");
                entity.setPhone("10000000000");
                entity.setAge(30);
                entity.setBirthday(DateUtil.getCurrentDateString());
                entity.setPrice(23.4f);
                // selectByID() and the row dump run only when updateOrInsertByID() returns true.
                if (entity.getSqliteMapping().updateOrInsertByID()) {
                    entity.getSqliteMapping().selectByID();
                    List<DBTestEntity> entities = SqliteMapping.createEntityList(DBTestEntity.class);
                    logi("------开始输出所有记录--------");
                    for (DBTestEntity e : entities) {
                        // This dump omits gps and read, and takes the id from getEntityID() rather
                        // than from the mapping object.
                        logi("输出所有记录：id=" + e.getEntityID() + ",name=" + e.getName() + ",sex=" + e.getSex() + ",phone=" + e.getPhone() + ",age=" + e.getAge() + ",birthday=" + e.getBirthday() + ",price=" + e.getPrice() + ",timeSpace=" + e.getTimeSpace());
                    }
                    logi("------结束输出所有记录--------");
                }
            }
        });
    }

    /**
     * Targets the record whose entity id is "1" with updateByID() and logs all rows only if that
     * call returns true; no insert is attempted, so nothing is logged when the update reports
     * failure.
     */
    private void test3() {
        SqliteMapping.run(new SqliteMapping.SqlOperation() {
            @Override
            public void run() {
                DBTestEntity entity = new DBTestEntity();
                String table = entity.getClass().getSimpleName();
                if (!entity.getSqliteMapping().existTable()) {
                    logi(table + "表不存在");
                } else {
                    logi(table + "表存在");
                }
                // The fixed id "1" selects the record that updateByID() works on.
                entity.setEntityID("1");
                entity.setName("tester");
                entity.setSex("G");
                entity.setPhone("10000000000");
                entity.setAge(30);
                entity.setBirthday(DateUtil.getCurrentDateString());
                entity.setPrice(23.3f);
                if (entity.getSqliteMapping().updateByID()) {
                    List<DBTestEntity> entities = SqliteMapping.createEntityList(DBTestEntity.class);
                    logi("------开始输出所有记录--------");
                    for (DBTestEntity e : entities) {
                        logi("输出所有记录：id=" + e.getEntityID() + ",name=" + e.getName() + ",sex=" + e.getSex() + ",phone=" + e.getPhone() + ",age=" + e.getAge() + ",birthday=" + e.getBirthday() + ",price=" + e.getPrice() + ",timeSpace=" + e.getTimeSpace());
                    }
                    logi("------结束输出所有记录--------");
                }
            }
        });
    }


}
