-- Sample exhibitor DB (English) for the JSH83 stand-in server (schema and shared rows: exhibitor_common.sql); built into the English ExhibitorDB.sql. No tblSession here.
INSERT INTO tblBooth VALUES (1, 'Exhibition Hall', 'A-01', '20,30', 'map_exhibit.png');
INSERT INTO tblBooth VALUES (2, 'Exhibition Hall', 'A-02', '40,30', 'map_exhibit.png');
INSERT INTO tblBooth VALUES (3, 'Exhibition Hall', 'B-01', '20,60', 'map_exhibit.png');
INSERT INTO tblBooth VALUES (4, 'Exhibition Hall', 'B-02', '40,60', 'map_exhibit.png');

INSERT INTO tblCategory VALUES (1, 'Pharmaceuticals');
INSERT INTO tblCategory VALUES (2, 'Medical devices');
INSERT INTO tblCategory VALUES (3, 'Books');
INSERT INTO tblCategory VALUES (4, 'Testing and diagnostics');

INSERT INTO tblExhibitor VALUES (1, 'Telvivio Pharmaceutical Co., Ltd.', 'TELVIVIO PHARMACEUTICAL', 'logo_001.png',
  'Introducing a new antiviral', 'Latest information on drugs for hepatitis B and C.', 'We develop medicines for liver diseases.',
  'http://127.0.0.1:18083/webUpdate/pages/exhibitor1_en.html', '+81-3-0000-0001', 'info@telvivio.example', 1, '2027/02/20 10:00:00');
INSERT INTO tblExhibitor VALUES (2, 'Draderel Medical Devices Inc.', 'DRADEREL MEDICAL DEVICES', 'logo_002.png',
  'Next-generation elastography system', 'A new device that measures liver stiffness in seconds.', 'A maker of ultrasound diagnostic equipment.',
  'http://127.0.0.1:18083/webUpdate/pages/exhibitor2_en.html', '+81-3-0000-0002', 'sales@draderel.example', 2, '2027/02/21 11:00:00');
INSERT INTO tblExhibitor VALUES (3, 'Hepato Medical Publishing', 'HEPATO MEDICAL PUBLISHING', 'logo_003.png',
  'Textbook of Hepatology, new edition', 'Books on sale at a special meeting price.', 'A publisher of medical books.',
  'http://127.0.0.1:18083/webUpdate/pages/exhibitor3_en.html', '+81-3-0000-0003', 'books@hepato-pub.example', 3, '2027/02/22 12:00:00');
INSERT INTO tblExhibitor VALUES (4, 'Hokuto Ultrasound Systems', 'HOKUTO ULTRASOUND SYSTEMS', 'logo_004.png',
  'Contrast-enhanced ultrasound workstation', 'Live demonstrations of CEUS analysis software.', 'We provide imaging diagnostic systems.',
  'http://127.0.0.1:18083/webUpdate/pages/exhibitor4_en.html', '+81-3-0000-0004', 'contact@hokuto-us.example', 4, '2027/02/23 13:00:00');
