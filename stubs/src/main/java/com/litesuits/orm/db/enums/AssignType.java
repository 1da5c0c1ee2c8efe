// Stands in for LiteOrm 1.9 (com.litesuits.orm.db.enums.AssignType): how a primary key gets its value.
package com.litesuits.orm.db.enums;

public enum AssignType {
    /** The database numbers the rows. */
    AUTO_INCREMENT
}
