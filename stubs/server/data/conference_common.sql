-- Schema and language-independent rows of the sample conference DB, shared by conference_ja.sql and conference_en.sql (the stand-in server builds each language's file from this plus its own rows). No user tables here.
PRAGMA user_version = 1;

CREATE TABLE tblSetting (
  No INTEGER, StartDate TEXT, EndDate TEXT, TimeTableStartTime TEXT, TimeTableEndTime TEXT,
  WebsiteTitle1 TEXT DEFAULT '', WebsiteURL1 TEXT DEFAULT '', WebsiteTitle2 TEXT DEFAULT '', WebsiteURL2 TEXT DEFAULT '',
  WebsiteTitle3 TEXT DEFAULT '', WebsiteURL3 TEXT DEFAULT '', WebsiteTitle4 TEXT DEFAULT '', WebsiteURL4 TEXT DEFAULT '',
  QuestionnaireURL TEXT DEFAULT '',
  PresidentBtn1 TEXT DEFAULT '', PresidentCnvName1 TEXT DEFAULT '', PresidentProf1 TEXT DEFAULT '', PresidentGreeting1 TEXT DEFAULT '',
  PresidentBtn2 TEXT DEFAULT '', PresidentCnvName2 TEXT DEFAULT '', PresidentProf2 TEXT DEFAULT '', PresidentGreeting2 TEXT DEFAULT '',
  PresidentBtn3 TEXT DEFAULT '', PresidentCnvName3 TEXT DEFAULT '', PresidentProf3 TEXT DEFAULT '', PresidentGreeting3 TEXT DEFAULT '',
  PresidentBtn4 TEXT DEFAULT '', PresidentCnvName4 TEXT DEFAULT '', PresidentProf4 TEXT DEFAULT '', PresidentGreeting4 TEXT DEFAULT '');

CREATE TABLE tblRoom (RoomNo INTEGER, RoomName1 TEXT, RoomName2 TEXT, RoomID TEXT, InvalidMap INTEGER DEFAULT 0);

CREATE TABLE tblSession (
  SessionNo INTEGER, SessionName TEXT, SessionName2 TEXT, RoomNo INTEGER,
  StartTime TEXT, EndTime TEXT, CategoryColor TEXT,
  SocietyNo INTEGER, ItemNo INTEGER, InvalidSearch INTEGER DEFAULT 0, InvalidTimeTable INTEGER DEFAULT 0,
  ScheduleOtherTitle TEXT DEFAULT '', ScheduleOther1 TEXT DEFAULT '');

CREATE TABLE tblMain (
  No INTEGER, ProgramNo TEXT DEFAULT '', Cosponsorship TEXT DEFAULT '', StartTime TEXT, EndTime TEXT,
  SessionNo INTEGER, SessionName TEXT DEFAULT '', RoomID TEXT DEFAULT '', Post TEXT DEFAULT '',
  HostNo TEXT DEFAULT '', HostGreetingTitle TEXT DEFAULT '', HostGreeting TEXT DEFAULT '',
  PresenterFlag TEXT DEFAULT '', PresenterNo TEXT DEFAULT '', AuthorFlag TEXT DEFAULT '', AuthorNo TEXT DEFAULT '',
  CommentatorFlag TEXT DEFAULT '', CommentatorNo TEXT DEFAULT '',
  AbstractTitle TEXT DEFAULT '', AbstractStartTime TEXT DEFAULT '', AbstractEndTime TEXT DEFAULT '',
  AsteriskHost TEXT DEFAULT '', AsteriskPresenter TEXT DEFAULT '', AsteriskAuthor TEXT DEFAULT '', AsteriskCommentator TEXT DEFAULT '',
  Abstract TEXT DEFAULT '', AbstractImage TEXT DEFAULT '', AbstractURL TEXT DEFAULT '',
  HostAttending1 TEXT DEFAULT '', HostAttending2 TEXT DEFAULT '', HostAttending3 TEXT DEFAULT '', HostAttending4 TEXT DEFAULT '',
  CommentatorAttending TEXT DEFAULT '',
  AuthorAttending1 TEXT DEFAULT '', AuthorAttending2 TEXT DEFAULT '', AuthorAttending3 TEXT DEFAULT '', AuthorAttending4 TEXT DEFAULT '', AuthorAttending5 TEXT DEFAULT '',
  AuthorAttending6 TEXT DEFAULT '', AuthorAttending7 TEXT DEFAULT '', AuthorAttending8 TEXT DEFAULT '', AuthorAttending9 TEXT DEFAULT '', AuthorAttending10 TEXT DEFAULT '',
  AuthorAttending11 TEXT DEFAULT '', AuthorAttending12 TEXT DEFAULT '', AuthorAttending13 TEXT DEFAULT '', AuthorAttending14 TEXT DEFAULT '', AuthorAttending15 TEXT DEFAULT '',
  AuthorAttending16 TEXT DEFAULT '', AuthorAttending17 TEXT DEFAULT '', AuthorAttending18 TEXT DEFAULT '', AuthorAttending19 TEXT DEFAULT '', AuthorAttending20 TEXT DEFAULT '');

CREATE TABLE tblPerson (PersonNo TEXT, Sei TEXT, Mei TEXT, Sei_kana TEXT, Mei_kana TEXT, Attending TEXT, SocietyNo INTEGER);

CREATE TABLE tblItem          (ItemNo INTEGER, ItemName TEXT);
CREATE TABLE tblField         (No INTEGER, FieldName TEXT);
CREATE TABLE tblFieldRelation (FieldNo INTEGER, SessionNo INTEGER);
CREATE TABLE tblUnit          (No INTEGER, UnitName TEXT);
CREATE TABLE tblUnitRelation  (UnitNo INTEGER, SessionNo INTEGER);

CREATE TABLE tblCommonList (CommonListNo INTEGER, ListTitle TEXT, ListSubTitle TEXT DEFAULT '', ImageName TEXT DEFAULT '', ParentNo INTEGER DEFAULT 0,
  ContentsType TEXT, Information TEXT, banner INTEGER DEFAULT 0, ListCategory INTEGER);

CREATE TABLE tblRoomPoint  (RoomPointNo INTEGER, PointAndroid TEXT, FileName TEXT, PinType INTEGER, RoomNo INTEGER, SubNo INTEGER);
CREATE TABLE tblNavigation (No INTEGER, NavigationID TEXT, NavigationURL TEXT);
CREATE TABLE tblBeacon     (No INTEGER, UUID TEXT, Major INTEGER, Minor INTEGER, RoomNo INTEGER, Range INTEGER);

CREATE TABLE tblErea (EreaNo INTEGER, EreaName TEXT, Calorie TEXT);
CREATE TABLE tblDetail (No INTEGER, EreaNo INTEGER, SpotNo INTEGER, SpotName TEXT,
  Img1 TEXT DEFAULT '', Img1Caption TEXT DEFAULT '', Img1Discription TEXT DEFAULT '', Img2 TEXT DEFAULT '', Img2Caption TEXT DEFAULT '', Img2Discription TEXT DEFAULT '',
  Img3 TEXT DEFAULT '', Img3Caption TEXT DEFAULT '', Img3Discription TEXT DEFAULT '', Img4 TEXT DEFAULT '', Img4Caption TEXT DEFAULT '', Img4Discription TEXT DEFAULT '',
  Img5 TEXT DEFAULT '', Img5Caption TEXT DEFAULT '', Img5Discription TEXT DEFAULT '',
  Url1Text TEXT DEFAULT '', Url1 TEXT DEFAULT '', Url2Text TEXT DEFAULT '', Url2 TEXT DEFAULT '', Url3Text TEXT DEFAULT '', Url3 TEXT DEFAULT '', Url4Text TEXT DEFAULT '', Url4 TEXT DEFAULT '',
  Url5Text TEXT DEFAULT '', Url5 TEXT DEFAULT '', GoogleMapUrl TEXT DEFAULT '');

-- ── language-independent rows ──
INSERT INTO tblFieldRelation VALUES (2, 2), (2, 7), (3, 3), (1, 4), (1, 6), (4, 5), (4, 9), (3, 8);
INSERT INTO tblUnitRelation VALUES (2, 1), (2, 2), (1, 3), (2, 4), (2, 5), (2, 6), (1, 7), (3, 8), (2, 9);

INSERT INTO tblRoomPoint VALUES (1, '25,40', 'map_1f.png', 0, 1, 1);
INSERT INTO tblRoomPoint VALUES (2, '60,40', 'map_1f.png', 0, 2, 1);
INSERT INTO tblRoomPoint VALUES (3, '40,70', 'map_2f.png', 0, 3, 1);
INSERT INTO tblRoomPoint VALUES (4, '70,75', 'map_2f.png', 0, 4, 1);

INSERT INTO tblBeacon VALUES (1, 'B9407F30-F5F8-466E-AFF9-25556B57FE6D', 100, 1, 1, 3);
INSERT INTO tblBeacon VALUES (2, 'B9407F30-F5F8-466E-AFF9-25556B57FE6D', 100, 2, 2, 3);
INSERT INTO tblBeacon VALUES (3, 'B9407F30-F5F8-466E-AFF9-25556B57FE6D', 100, 3, 3, 5);
